/*
 * Pairs a String C_COUNT with an int C_GRADE behind plain accessors; C_GRADE reads 0 until set,
 * and toString prints both.
 */
package com.valmetor.games.bean;

public class GameGradeBean {
	private String C_COUNT;
	private int C_GRADE;
	public String getC_COUNT() {
		return C_COUNT;
	}
	public void setC_COUNT(String c_COUNT) {
		C_COUNT = c_COUNT;
	}
	public int getC_GRADE() {
		return C_GRADE;
	}
	public void setC_GRADE(int c_GRADE) {
		C_GRADE = c_GRADE;
	}
	@Override
	public String toString() {
		return "GameGradeBean [C_COUNT=" + C_COUNT + ", C_GRADE=" + C_GRADE
				+ "]";
	}
	
}
