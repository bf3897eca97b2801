package com.calmeto.library.helpandfeedback.activity;

/**
 * The consultation the help screens lead to (an article that did not help, or the ask button of
 * the document lists): the user asks the question through the feedback form, with the same user.
 */
public class AdvisoryActivity extends FeedbackActivity {
}
