package com.galmevik.shared.domain.base;

import com.galmevik.eln.shared.domain.base.SharedObject;

/**
 * Base of the transfer object classes; a nested view or list element becomes one holding only
 * its id.
 */
public class SharedTO extends SharedObject {
}
