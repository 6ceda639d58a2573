/*
 * Empty common base that the Title, Normal and Like visitor list items extend.
 */
package com.selmetia.selmetia.pages.message.visitor.adapter;

public abstract class VisitorListItem {
}
