/*
 * Serializable record of one product question and its answer, with the asker's name, time and
 * level, all strings set and read through plain accessors.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

/**
 * 
 * 商品问答
 * 
 */
public class QuestionAnswer implements Serializable {
    /**
     * Empty no-argument constructor; every field stays null until set.
     */
    public QuestionAnswer() {

    }
    public String getAnswer() {
        return answer;
    }
    public String getLevel() {
        return level;
    }
    public String getName() {
        return name;
    }
    public String getQuestion() {
        return question;
    }
    public String getTime() {
        return time;
    }
    public void setAnswer(String answer) {
        this.answer = answer;
    }
    public void setLevel(String level) {
        this.level = level;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTime(String time) {
        this.time = time;
    }
    private String name; // 用户名
    private String time;
    private String level;
    private String question; // 提问内容
    /**
     * The answer is independent of the question and may stay null while a question is set.
     */
    private String answer; // 回答内容
}
