/*
 * Reply envelope of code, message and payload; the tests see "00" on success and "01" on every
 * refusal.
 */
package com.ap.greenpole.usermodule.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class GenericResponse<T> {
    private String code;
    private String message;
    private T data;
}
