/*
 * Callback contract for dialog buttons; each method receives an integer id.
 */
package telvinor.masalabox.com.telvinor.listeners;

public interface ITelvinorDialogListener {
    void onOkBtnClicked(int id);

    void onNegativeBtnClicked(int id);

    void onPositiveBtnClicked(int id);
}
