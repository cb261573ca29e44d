/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.valmetor.games.bean;

public class GameCommentBean {
}
