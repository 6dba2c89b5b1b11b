/*
 * Serializable record of one product review: reviewer name, time, level, title, content and
 * grades, all kept as strings with no parsing or checks.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

/**
 * 
 * 商品评价
 * 
 */
public class Evaluation implements Serializable {
    /**
     * Explicit no-argument constructor; it sets nothing, so every field stays null until its
     * setter is called.
     */
    public Evaluation() {

    }
    public String getContent() {
        return content;
    }
    public String getGrades() {
        return grades;
    }
    public String getLevel() {
        return level;
    }
    public String getName() {
        return name;
    }
    public String getTime() {
        return time;
    }
    public String getTitle() {
        return title;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setGrades(String grades) {
        this.grades = grades;
    }
    public void setLevel(String level) {
        this.level = level;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    private String name; // 用户名
    /**
     * Time, level and grades are stored as raw strings; their format is left to whoever fills
     * them.
     */
    private String time;
    private String level;
    private String title; // 评论标题
    private String content; // 评论内容
    private String grades;
}
