/*
 * JPA entity for user_units, tied to a department only by the departmentId number in
 * department_id, with no JPA association; name and departmentId must be present when a request
 * body is validated.
 */
package com.ap.greenpole.usermodule.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@Entity
@Table(name = "user_units")
public class Unit {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @NotBlank
    private String name;
    @NotNull
    @Column(name = "department_id")
    private Long departmentId;
}
