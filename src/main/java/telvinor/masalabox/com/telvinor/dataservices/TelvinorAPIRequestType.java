/*
 * Lists outcome codes in SUCCESS and FAILED pairs for requests such as payment history, pickup
 * counts, OTP, bank and profile details, menus, availability, PIN and feedback. Each constant
 * overrides toString with a string literal, so printing or concatenating a constant gives that
 * literal rather than the result of name().
 */
package telvinor.masalabox.com.telvinor.dataservices;

/**
 * Because each constant has a body, each one is an anonymous subclass, and getClass() on a
 * constant is not this enum type. Compare with == or getDeclaringClass(); EnumMap and switch work
 * on the enum itself.
 */
public enum TelvinorAPIRequestType {

    /**
     * valueOf and name() use the declared identifier, not the toString result, so turning a string
     * back into a constant goes through the identifier.
     */
    PAYMENT_HISTORY_SUCCESS {

        // Every override returns a fixed literal and reads no state, so each call gives the same
        // value.
        @Override
        public String toString() {

            return "PAYMENT_HISTORY_SUCCESS";
        }
    },

    PAYMENT_HISTORY_FAILED {

        @Override
        public String toString() {

            return "PAYMENT_HISTORY_FAILED";
        }
    },

    PAYMENT_PICKUPCOUNT_SUCCESS {

        @Override
        public String toString() {

            return "PAYMENT_PICKUPCOUNT_SUCCESS";
        }
    },

    PAYMENT_PICKUPCOUNT_FAILED {

        @Override
        public String toString() {

            return "PAYMENT_PICKUPCOUNT_FAILED";
        }
    },

    PAYMENT_PARTYPICKUPCOUNT_SUCCESS {

        @Override
        public String toString() {

            return "PAYMENT_PARTYPICKUPCOUNT_SUCCESS";
        }
    },

    PAYMENT_PARTYPICKUPCOUNT_FAILED {

        @Override
        public String toString() {

            return "PAYMENT_PARTYPICKUPCOUNT_FAILED";
        }
    },

    PAYMENT_CORPORATEPICKUPCOUNT_SUCCESS {

        @Override
        public String toString() {

            return "PAYMENT_CORPORATEPICKUPCOUNT_SUCCESS";
        }
    },

    PAYMENT_CORPORATEPICKUPCOUNT_FAILED {

        @Override
        public String toString() {

            return "PAYMENT_CORPORATEPICKUPCOUNT_FAILED";
        }
    },

    /**
     * Ordinals follow declaration order, so inserting a constant between pairs shifts every
     * ordinal after it, and any stored ordinal() value would then read as a different constant.
     */
    CONSOLIDATED_LUNCH_SUCCESS {

        @Override
        public String toString() {

            return "CONSOLIDATED_LUNCH_SUCCESS";
        }
    },

    CONSOLIDATED_LUNCH_FAILED {

        @Override
        public String toString() {

            return " CONSOLIDATED_LUNCH_FAILED";
        }
    },

    TELVINOR_OTP_SUCCESS {

        @Override
        public String toString() {

            return "TELVINOR_OTP_SUCCESS";
        }
    },

    TELVINOR_OTP_FAILED {

        @Override
        public String toString() {

            return " TELVINOR_OTP_FAILED";
        }
    },

    TELVINOR_OTP_VERIFICATION_SUCCESS {

        @Override
        public String toString() {

            return "TELVINOR_OTP_VERIFICATION_SUCCESS";
        }
    },

    TELVINOR_OTP_VERIFICATION_FAILED {

        @Override
        public String toString() {

            return "TELVINOR_OTP_VERIFICATION_FAILED";
        }
    },

    TELVINOR_BANK_DETAIL_SUCCESS {

        @Override
        public String toString() {

            return "TELVINOR_BANK_DETAIL_SUCCESS";
        }
    },

    TELVINOR_BANK_DETAIL_FAILED {

        @Override
        public String toString() {

            return "TELVINOR_BANK_DETAIL_FAILED";
        }
    },

    TELVINOR_DATEWISE_MENU_SUCCESS {

        @Override
        public String toString() {

            return "TELVINOR_DATEWISE_MENU_SUCCESS";
        }
    },

    TELVINOR_DATEWISE_MENU_FAILED {

        @Override
        public String toString() {

            return "TELVINOR_DATEWISE_MENU_FAILED";
        }
    },

    TELVINOR_WEEKWISE_MENU_SUCCESS {

        @Override
        public String toString() {

            return "TELVINOR_WEEKWISE_MENU_SUCCESS";
        }
    },

    TELVINOR_WEEKWISE_MENU_FAILED {

        @Override
        public String toString() {

            return "TELVINOR_WEEKWISE_MENU_FAILED";
        }
    },

    TELVINOR_PROFILE_DETAIL_SUCCESS {

        @Override
        public String toString() {

            return "TELVINOR_PROFILE_DETAIL_SUCCESS";
        }
    },

    TELVINOR_PROFILE_DETAIL_FAILED {

        @Override
        public String toString() {

            return "TELVINOR_PROFILE_DETAIL_FAILED";
        }
    },

    TELVINOR_AVAILABILITY_SUCCESS {

        @Override
        public String toString() {

            return "TELVINOR_AVAILABILITY_SUCCESS";
        }
    },

    TELVINOR_AVAILABILITY_FAILED {

        @Override
        public String toString() {

            return "TELVINOR_AVAILABILITY_FAILED";
        }
    },

    TELVINOR_SET_AVAILABILITY_SUCCESS {

        @Override
        public String toString() {

            return "TELVINOR_SET_AVAILABILITY_SUCCESS";
        }
    },

    TELVINOR_SET_AVAILABILITY_FAILED {

        @Override
        public String toString() {

            return "TELVINOR_SET_AVAILABILITY_FAILED";
        }
    },


    /**
     * The edit outcomes for bank and profile details sit apart from the fetch outcomes above,
     * under names without the TELVINOR prefix.
     */
    BANK_DETAIL_EDITED_SUCCESS {

        @Override
        public String toString() {

            return "BANK_DETAIL_EDITED_SUCCESS";
        }
    },

    BANK_DETAIL_EDITED_FAILED {

        @Override
        public String toString() {

            return "BANK_DETAIL_EDITED_FAILED";
        }
    },

    PROFILE_DETAIL_EDITED_SUCCESS {

        @Override
        public String toString() {

            return "PROFILE_DETAIL_EDITED_SUCCESS";
        }
    },

    PROFILE_DETAIL_EDITED_FAILED {

        @Override
        public String toString() {

            return "PROFILE_DETAIL_EDITED_FAILED";
        }
    },


    TELVINOR_PIN_SUCCESS {

        @Override
        public String toString() {

            return "TELVINOR_PIN_SUCCESS";
        }
    },

    TELVINOR_PIN_FAILED {

        @Override
        public String toString() {

            return "TELVINOR_PIN_FAILED";
        }
    },

    CUSTOMER_FEEDBACK_SUCCESS {

        @Override
        public String toString() {

            return "CUSTOMER_FEEDBACK_SUCCESS";
        }
    },

    CUSTOMER_FEEDBACK_FAILED {

        @Override
        public String toString() {

            // The semicolon ends the constant list and nothing follows it, so the enum has no
            // fields, constructor or shared methods beyond the overrides on each constant.
            return "CUSTOMER_FEEDBACK_FAILED";
        }
    };


}
