package com.core.justmoveit.placement;

/**
 * Outcome of a placement check: valid, or failed with a message for the log.
 */
public class ValidationResult {
    /**
     * One shared instance for every success. A null message is what marks validity.
     */
    private static final ValidationResult SUCCESS = new ValidationResult(null);

    private final String errorMessage;

    private ValidationResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public static ValidationResult success() {
        return SUCCESS;
    }

    public static ValidationResult fail(String errorMessage) {
        return new ValidationResult(errorMessage);
    }

    public boolean isValid() {
        // fail(null) would also count as valid.
        return errorMessage == null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
