/*
 * Builds an object whose only field carries the email validator annotation and runs
 * iValidator.doValidation on it, expecting one failure named after that field for a malformed
 * value.
 */
package com.dalvarel.IProtocol.utils;

import static org.junit.Assert.assertEquals;

import com.dalvarel.IProtocol.validator.EmailValidator;
import com.dalvarel.IProtocol.validator.FieldValueValidStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Annotated fields are checked against their validators, and every failure is listed. */
@RunWith(RobolectricTestRunner.class)
public class iValidatorTest {

    static class Account {
        @EmailValidator
        String email;

        Account(String email) {
            this.email = email;
        }
    }

    @Test
    public void emailFieldWithoutAnAddressIsReported() {
        List<FieldValueValidStatus> errors = iValidator.doValidation(new Account("not an address"));

        assertEquals(1, errors.size());
        assertEquals("email", errors.get(0).getFieldName());
        // The same class with a well-formed address yields an empty list, so the failure comes
        // from the value and not from the annotation alone.
        assertEquals(0, iValidator.doValidation(new Account("user@example.com")).size());
    }
}
