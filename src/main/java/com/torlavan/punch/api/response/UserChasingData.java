/*
 * Empty Serializable type; Gson deserializing into it ignores every JSON key.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

public class UserChasingData implements Serializable {
}
