/*
 * Turns a @Valid body failure into a 400 response with code "01" and one message built from the
 * failing field.
 */
package com.ap.greenpole.usermodule.config;

import com.ap.greenpole.usermodule.model.GenericResponse;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Answers a request body refused by @Valid with a GenericResponse, as the controllers answer every
 * other refusal.
 */
@RestControllerAdvice
public class ValidationAdvice {
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public ResponseEntity<?> invalidBody(MethodArgumentNotValidException exception) {
        // Only the first field error is reported; a blank name gives "name must not be blank", the
        // text the controller tests expect.
        FieldError error = exception.getBindingResult().getFieldError();
        return new ResponseEntity<>(new GenericResponse<>("01", error.getField() + " " + error.getDefaultMessage(), ""),
                HttpStatus.BAD_REQUEST);
    }
}
