/*
 * Marker interface with no methods, implemented by model classes such as User, Picture and
 * Article.
 */
package com.belmenex.easylove.model;

public interface Model {

}
