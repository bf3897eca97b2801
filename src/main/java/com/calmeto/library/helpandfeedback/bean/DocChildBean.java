/*
 * Child item of a QuestionTypeBean group, carrying an id, title, url and creation time.
 */
package com.calmeto.library.helpandfeedback.bean;

public class DocChildBean {
    public int id;
    public String title;
    public String url;
    public String createTime;
}
