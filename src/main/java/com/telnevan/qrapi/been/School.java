package com.telnevan.qrapi.been;

/**
 * A school of the user: from the server (my schools, school detail) or made from the current
 * child's or teacher's school name and id.
 */
public class School {

    private int id;
    private String name;
    private String schoolImg;
    private String introduce;

    public School(String name, long id) {
        this.name = name;
        this.id = (int) id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolImg() {
        return schoolImg;
    }

    public void setSchoolImg(String schoolImg) {
        this.schoolImg = schoolImg;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
