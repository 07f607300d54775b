package com.galmevik.example;

import com.galmevik.shared.domain.base.SharedTO;

import java.util.List;

/**
 * The TO of ProjectView: the nested view becomes a TaskTO, the list and the array SharedTOs and
 * the nested TO its id.
 */
public class ProjectTO extends SharedTO {

	/**
	 * Stays "untitled" when the view's name is null, since nulls are not copied.
	 */
	public String			name		= "untitled";
	public byte[]			logo;
	public TaskTO			mainTask;
	public List<SharedTO>	tasks;
	public List<SharedTO>	steps;
	public Integer			owner;
}
