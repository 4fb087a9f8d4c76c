/*
 * Intent extra key names shared by contact screens to pass the selection mode, department, group
 * and selected-contact result. The sending and receiving screens must use the same constant for a
 * value to arrive.
 */
package contact;

/**
 * Contact page relative extra data keys
 *
 */
public class ContactIntentExtras {

    public static final String EXTRA_SELECT_MAIL_CONTACT = "select_mail_contact";
    public static final String EXTRA_SELECTED_CONTACT_RESULT = "selected_contact_result";
    public static final String EXTRA_SELECTED_CONTACT_FROM = "selected_contact_from";

    public static final String EXTRA_CONTACT_DEPARTMENT = "contact_intent_department";
    public static final String EXTRA_CONTACT_GROUP_NAME = "contact_intent_group_name";
    public static final String EXTRA_CONTACT_GROUP_ID = "contact_intent_group_id";
    public static final String EXTRA_CONTACT_SELECT_MODE = "contact_intent_select_mode";

}
