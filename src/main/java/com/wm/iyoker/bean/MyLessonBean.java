/*
 * Holds one course record; its target and description accessors map to teacher_target and
 * course_description, whose names differ from the accessors.
 */
package com.wm.iyoker.bean;

import java.io.Serializable;

public class MyLessonBean implements Serializable {
	private String course_id;
	private String course_name;
	private String target_student;
	private String teacher_target;
	private String course_description;
	private String kcdg;
	private String create_date;

	/**
	 * Sets five fields at once; course_id and create_date are left unchanged, and the target
	 * argument goes to teacher_target.
	 */
	public void setLessonInfo(String course_name, String target_student,
                              String target, String description, String kcdg) {
		this.course_name = course_name;
		this.target_student = target_student;
		teacher_target = target;
		this.course_description = description;
		this.kcdg = kcdg;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public String getTarget_student() {
		return target_student;
	}

	public void setTarget_student(String target_student) {
		this.target_student = target_student;
	}

	/**
	 * Returns teacher_target, so a target set through either setLessonInfo or setTarget ends up
	 * here.
	 */
	public String getTarget() {
		return teacher_target;
	}

	public void setTarget(String target) {
		this.teacher_target = target;
	}

	/**
	 * Reads course_description, the same field setLessonInfo fills from its description argument.
	 */
	public String getDescription() {
		return course_description;
	}

	public void setDescription(String description) {
		this.course_description = description;
	}

	public String getKcdg() {
		return kcdg;
	}

	public void setKcdg(String kcdg) {
		this.kcdg = kcdg;
	}

}
