package com.galmevik.eln.shared.domain.base;

/**
 * Base of the view classes: every view carries an id.
 */
public class SharedObject {

	/**
	 * Private and inherited, so field lookups must walk up to find it.
	 */
	private Integer id;

	public Integer getId()
	{
		return(id);
	}

	public void setId(Integer id)
	{
		this.id = id;
	}
}
