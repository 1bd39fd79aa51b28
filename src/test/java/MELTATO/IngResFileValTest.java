/*
 * Checks that settings built with a name return each added validation record under its two parts
 * joined by a dot, and return null for a key that was never added.
 */
package MELTATO;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class IngResFileValTest
{
    @Test
    public void validationInfoComesBackUnderItsKey() throws Exception
    {
	IngResFileVal settings = new IngResFileVal("test");
	ValidationInfo fits = new ValidationInfo("CAL", "FITS");
	ValidationInfo text = new ValidationInfo("CAL", "TEXT");
	settings.addValidationInfoObj(fits);
	settings.addValidationInfoObj(text);
	assertSame(fits, settings.getValidationInfoObj("CAL.FITS"));
	assertSame(text, settings.getValidationInfoObj("CAL.TEXT"));
	assertNull(settings.getValidationInfoObj("CAL.NONE"));
    }
}
