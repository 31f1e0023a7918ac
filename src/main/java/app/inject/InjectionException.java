/*
 * AppException subtype that only passes its message to the parent constructor.
 */
package app.inject;

import app.errors.AppException;

public final class InjectionException extends AppException {
  public InjectionException(String message) {
    super(message);
  }
}
