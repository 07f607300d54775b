package com.galmevik.shared.domain.tools.exceptions;

/**
 * Raised by DomainTools on wrong parameters and failed field lookups. It is an
 * IllegalStateException, so that SetValue reports a failed lookup as a missing field.
 */
public class DomainOperationException extends IllegalStateException {

	public DomainOperationException(String message, String detail)
	{
		// Parts are joined with " : ", so callers can match a message by its leading text.
		super(message + " : " + detail);
	}

	public DomainOperationException(String message, String detail, String methodName)
	{
		super(message + " : " + detail + " : " + methodName);
	}
}
