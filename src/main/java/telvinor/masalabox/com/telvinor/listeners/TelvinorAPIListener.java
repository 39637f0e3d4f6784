/*
 * Single callback passing an untyped API response with its requesting service type.
 */
package telvinor.masalabox.com.telvinor.listeners;

import telvinor.masalabox.com.telvinor.dataservices.TelvinorAPIRequestType;

public interface TelvinorAPIListener {
    void onAPIResponse(TelvinorAPIRequestType requestingServiceType, Object response);
}
