/*
 * Empty interface that declares no methods and serves only as a type.
 */
package com.renletor.tusaldovirtual;

public interface DateTimePickerCallback {
}
