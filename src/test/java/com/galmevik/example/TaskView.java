/*
 * A task view with a title, nested and listed inside ProjectView.
 */
package com.galmevik.example;

import com.galmevik.eln.shared.domain.base.SharedObject;

public class TaskView extends SharedObject {

	public String	title;
}
