/*
 * Holds app-wide constants: integer request and view-type codes, plus nested groups of string
 * codes for choices such as order type, sort order, status flags and job states. Most codes are
 * decimal digits stored as strings, and the same digit means different things in different groups,
 * so a value has meaning only together with the group it came from. The flag groups also number
 * differently: IsPurchased uses "1" for no, IsBookmark and IsRedeemed use "0" for no, and several
 * others use "1" for yes and "2" for no.
 */
package com.garvenix.android.utils;

public class Constant {
    public static final int SELECT_MERCHANT = 199;
    public static final int SELECTED_LOCATION = 3;
    public static final int UPGRADE = 123;
    public static final int TERMS_PRIVACY_CODE = 999;
    public static final int CODE_PURCHASE_REQUEST = 11;


    /**
     * Declared as a non-static inner class, but its members are compile-time constants, so they
     * can still be read as Constant.loginWith.app without any instance.
     */
    public class loginWith {
        public static final String app      = "1";
        public static final String facebook = "2";
        public static final String capstone = "3";
        public static final String twitter  = "4";
        public static final String google   = "5";
    }

    public static class sortBy {
        public static final String DISTANCE = "1";
        public static final String RATING   = "2";
        public static final String COST     = "3";

    }

    public static class isDelivery {
        public static final String YES = "1";
        public static final String NO  = "2";

    }


    /**
     * orderType and SaleType use the same four codes for the same four options, while
     * OrderSelectionType holds three of them as ints, so comparing across these groups needs a
     * conversion between string and int.
     */
    public static class orderType {
        public static final String DINE_IN      = "1";
        public static final String TAKE_AWAY    = "2";
        public static final String DELIVERY     = "3";
        public static final String RESERVATION  = "4";
    }

    public static class AddReview {
        /**
         * Four rating field names in a fixed order: index 0 is food, 1 service, 2 ambiance and 3
         * value.
         */
        public static final String[] titleIds = {
                "food_rating",
                "service_rating",
                "ambiance_rating",
                "value_rating"
                
        };
    }

    public static class ScreenName {
        public static final String HOME_SCREEN = "HomeScreen";
        public static final String DETAIL_SCREEN = "DetailScreen";
        public static final String USER_PROFILE_SCREEN = "UserProfileScreen";
    }

    /**
     * Here "1" means not purchased, which is the reverse of IsBookmark and IsRedeemed, where "1"
     * means yes.
     */
    public static class IsPurchased {
        public static final String NO = "1";
        public static final String YES = "2";
    }

    public static class IsBookmark {
        public static final String NO = "0";
        public static final String YES = "1";
    }


    public static class rentalType {
        public static final String YES = "1";
        public static final String NO = "2";
    }

    public static class IsAvail {
        public static final String YES = "1";
        public static final String NO = "2";
    }

    public static class IsExpired {
        public static final String YES = "1";
        public static final String NO = "2";
    }


    public static class SaleType {
        public static final String DINE_IN = "1";
        public static final String TAKE_AWAY = "2";
        public static final String DELIVERY = "3";
        public static final String RESERVATION = "4";
    }



    public static class IsRedeemed {
        public static final String NO = "0";
        public static final String YES = "1";
    }

    public static class OrderStatus {
        /**
         * Codes run from "0" to "4" in the order declared.
         */
        public static final String PENDING_NU = "0";
        public static final String CONFIRMED_NU = "1";
        public static final String COMPLETED_NU = "2";
        public static final String CANCELLED_NU = "3";
        public static final String OUT_FOR_DELIVERY_NU = "4";
    }
    
    public static class Month{
        /**
         * Index 0 holds December, so a month number from 1 to 11 picks its name directly (index 3
         * is March), while 12 lands on index 0 when taken modulo 12 (12 % 12 = 0).
         */
        public static final String[] MONTHS_LIST = {"December", "January", "February", "March",
                "April", "May", "June", "July", "August", "September", "October", "November"};

    }

    public static class ManuType {
        public static final String VEG = "1";
        public static final String NON_VEG = "2";
    }

    public static class RatingBars{
        public static final String VIEWBAR_ONE   = "1";
        public static final String VIEWBAR_TWO   = "2";
        public static final String VIEWBAR_THREE = "3";
        public static final String VIEWBAR_FOUR  = "4";
        public static final String VIEWBAR_FIVE  = "5";
    }

    /**
     * Integer view types 0, 1 and 2; they must stay distinct from each other to tell header, item
     * and loading rows apart.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_LOADING = 2;


    public static class NotificationStatus {
        public static final String on = "1";
        public static final String off = "2";
    }


    /**
     * Eight application states from "1" to "8"; the user and the agency each have a cancel code of
     * their own.
     */
    public static class AppliedJobStatus {
        public static final String USER_APPLIED = "1";
        public static final String SHORTLISTED_AND_PROCESSING = "2";
        public static final String INTERVIEW = "3";
        public static final String ACCEPTED_INTERVIEW = "4";
        public static final String USER_REJECTED = "5";
        public static final String AGENCY_DEPLOYED = "6";
        public static final String USER_CANCELLED = "7";
        public static final String AGENCY_CANCELLED = "8";
    }

    public static class DateFilter {
        public static final String HOURS_24 = "1";
        public static final String DAYS_3 = "2";
        public static final String DAYS_7 = "3";
        public static final String DAYS_30 = "4";
    }

    public static class Gender {
        public static final String MALE = "1";
        public static final String FEMALE = "2";
    }

    

    public static class EmploymentType {
        public static final String FULL_TIME = "1";
        public static final String PART_TIME = "2";
        public static final String CONTRACTOR = "3";
        public static final String INTERN = "4";
        public static final String SEASONAL_TEMP = "5";
        public static final String PROJECT_BASED = "6";
    }

    public static class UserDocType {
        public static final String DOC = "doc";
        public static final String TRANSCRIPT = "transcript";
        public static final String NBI = "nbi";
    }

    /**
     * Codes "1", "2", "4", "5" and "6" share both values and names with EmploymentType, while "3"
     * and "7" stand for notification kinds of their own.
     */
    public static class NotificationType {
        public static final String FULL_TIME = "1";
        public static final String PART_TIME = "2";
        public static final String FOR_INTERVIEW = "3";
        public static final String INTERN = "4";
        public static final String SEASONAL_TEMP = "5";
        public static final String PROJECT_BASED = "6";
        public static final String JOB_DETAIL = "7";
    }

    public static final int TIME_INTERVAL_REFER_GUEST = 15;

    /**
     * Checked is "1" and unchecked is "0", the same 0/1 scheme as IsBookmark.
     */
    public static class Perk {
        public static final String PERK_CHECKED = "1";
        public static final String PERK_UNCHECKEd = "0";
    }

    public static class OrderSelectionType{
        public static final int DINE_IN = 1;
        public static final int TAKE_AWAY = 2;
        public static final int DELIVERY = 3;
    }

    /**
     * Paying both ways has its own code "3" rather than being a combination of the other two
     * values.
     */
    public static class PaymentType{
        public static final String PAYMENT_CASH = "1";
        public static final String PAYMENT_ONLINE = "2";
        public static final String PAYMENT_BOTH = "3";
    }
}
