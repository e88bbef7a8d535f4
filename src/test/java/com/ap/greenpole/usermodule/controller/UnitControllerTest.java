/*
 * Runs the shared controller tests against /unit; each parent is a new, nameless Department saved
 * through the repository, giving a fresh id on every call.
 */
package com.ap.greenpole.usermodule.controller;

import com.ap.greenpole.usermodule.model.Department;
import com.ap.greenpole.usermodule.repository.DepartmentRepository;

import org.springframework.beans.factory.annotation.Autowired;

class UnitControllerTest extends ControllerJobsTest {
    @Autowired
    DepartmentRepository departmentRepository;

    String path() {
        return "/unit";
    }

    String parentField() {
        return "departmentId";
    }

    long newParent() {
        return departmentRepository.save(new Department()).getId();
    }
}
