package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of StudentListBean for the list screens. The parser hands the same list to both setters.
 */
public class StudentListBeanList implements ListEntity<StudentListBean> {

	private ArrayList<StudentListBean> students = new ArrayList<StudentListBean>();

	public void setStudents(ArrayList<StudentListBean> students) {
		this.students = students;
	}

	public void setStudentList(ArrayList<StudentListBean> studentList) {
		this.students = studentList;
	}

	@Override
	public List<StudentListBean> getList() {
		return students;
	}
}
