package com.calmeto.library.helpandfeedback;

/**
 * Names of the feedback question types, numbered as FeedbackActivity sends them (questionType).
 */
public class CFBUtils {

    /** The string resource naming a question type; an unknown type reads as "other". */
    public static int getQuestionType(int type) {
        // Only types 1 to 5 have their own names. 0, negatives and anything above 5 fall to the
        // default and read as other.
        switch (type) {
            case 1:
                return R.string.cfb_type_app;
            case 2:
                return R.string.cfb_type_web;
            case 3:
                return R.string.cfb_type_box;
            case 4:
                return R.string.cfb_type_hardware;
            case 5:
                return R.string.cfb_type_sale;
            default:
                return R.string.cfb_type_other;
        }
    }
}
