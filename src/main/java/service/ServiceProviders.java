/*
 * Supplies an iterator over one fixed service provider, DefaultServiceProvider, and reports any
 * failure while building it as a ServiceConfigurationError.
 */
package service;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ServiceProviders {

  public static Iterator<?> providers() {
    try {
      return Arrays.asList(
          new provider.ServiceProvider[] {new providers.DefaultServiceProvider()})
          .iterator();
    } catch (Throwable t) {
      throw new ServiceConfigurationError(t.getMessage(), t);
    }
  }
}
