/*
 * Unit service that adds one lookup, by department id and name together; the same name under
 * another department is not found.
 */
package com.ap.greenpole.usermodule.service;

import com.ap.greenpole.usermodule.model.Unit;
import com.ap.greenpole.usermodule.repository.UnitRepository;

import java.util.Optional;

import org.springframework.stereotype.Service;

@Service
public class UnitService extends EntityService<Unit, UnitRepository> {
    public Optional<Unit> getByDepartmentIdAndName(long departmentId, String name) {
        return repository.findByDepartmentIdAndName(departmentId, name);
    }
}
