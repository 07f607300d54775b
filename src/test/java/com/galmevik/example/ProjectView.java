package com.galmevik.example;

import com.galmevik.eln.shared.domain.base.SharedObject;

import java.util.List;

/**
 * A caller's view: flat fields, a byte[], a nested view, a list and an array of views and a nested
 * TO.
 */
public class ProjectView extends SharedObject {

	// Class-level state, never copied onto a TO
	public static String	source		= "example";

	public String			name;
	public byte[]			logo;
	public TaskView			mainTask;
	public List<TaskView>	tasks;
	/**
	 * Becomes ProjectTO.steps, a list of id holders, in full conversion.
	 */
	public TaskView[]		steps;
	public UserTO			owner;
}
