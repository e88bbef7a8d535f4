/*
 * Read-only access to departments: unlike the unit and level services it does not extend
 * EntityService and only looks rows up by id.
 */
package com.ap.greenpole.usermodule.service;

import com.ap.greenpole.usermodule.model.Department;
import com.ap.greenpole.usermodule.repository.DepartmentRepository;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DepartmentService {
    @Autowired
    DepartmentRepository departmentRepository;

    public Optional<Department> getById(long id) {
        return departmentRepository.findById(id);
    }
}
