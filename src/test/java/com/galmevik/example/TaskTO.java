/*
 * A TO for a nested TaskView, of which full conversion fills only the id.
 */
package com.galmevik.example;

import com.galmevik.shared.domain.base.SharedTO;

public class TaskTO extends SharedTO {

	public String	title;
}
