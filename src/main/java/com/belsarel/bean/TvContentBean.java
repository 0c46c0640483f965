/*
 * Holds one question-and-answer exchange: who asked, the question, who answered and the answer.
 */
package com.belsarel.bean;

/**
 * 现场采访问答
 */
public class TvContentBean {
    /**
     * Pairs with question, as customer pairs with answer.
     */
    private String host;
    private String question;
    private String customer;
    private String answer;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
