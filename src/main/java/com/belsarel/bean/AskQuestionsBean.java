/*
 * Holds one asked question with its answer, timestamps, view count and reply state.
 */
package com.belsarel.bean;

/**
 * 提问列表项；state 为 0 时未回复
 */
public class AskQuestionsBean {
    private String title;
    private String content;
    private String answer;
    private long asktime;
    private long answertime;
    private int pageview;
    /**
     * Boxed, so it stays null until set, while the primitive fields default to 0; a caller
     * comparing it with 0 must handle null first.
     */
    private Integer state;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public long getAsktime() {
        return asktime;
    }

    public void setAsktime(long asktime) {
        this.asktime = asktime;
    }

    public long getAnswertime() {
        return answertime;
    }

    public void setAnswertime(long answertime) {
        this.answertime = answertime;
    }

    public int getPageview() {
        return pageview;
    }

    public void setPageview(int pageview) {
        this.pageview = pageview;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
