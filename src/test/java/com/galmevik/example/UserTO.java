/*
 * An id-only TO that a ProjectTO stores as an Integer owner.
 */
package com.galmevik.example;

import com.galmevik.shared.domain.base.SharedTO;

public class UserTO extends SharedTO {
}
