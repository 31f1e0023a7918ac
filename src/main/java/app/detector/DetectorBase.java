/*
 * Abstract base for detectors: subclasses supply the current mode, and accepts takes every input
 * unless overridden.
 */
package app.detector;

import app.input.InputData;
import app.mode.Mode;
import app.mode.Options;
import app.mode.Preset;
import app.mode.Profile;
import app.mode.Settings;
import app.mode.Toggle;
import app.runtime.Helpers;
import app.state.StateTable;

public abstract class DetectorBase {
   // Touches the mode classes so they are initialised with this class.
   static {
      new Preset();
      new Profile();
      Object defaults = Options.DEFAULT;
      Toggle toggle = Toggle.OFF;
      new Options();
      new Settings();
   }

   public DetectorBase() {
      // Hands lazyOf a kind-0 DelegatedTask that maps this detector's mode to an index.
      Helpers.lazyOf(new DelegatedTask(this, 0));
   }

   public boolean accepts(InputData input, StateTable state) {
      return true;
   }

   /**
    * Must return a mode with ordinal 0 to 3; DelegatedTask kind 0 throws for any other.
    */
   public abstract Mode currentMode();
}
