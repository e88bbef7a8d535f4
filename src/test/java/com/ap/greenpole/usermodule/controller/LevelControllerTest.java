/*
 * Runs the shared controller tests against /level; each parent is a fresh Unit saved straight
 * through the repository, so no request or permission header takes part in making it.
 */
package com.ap.greenpole.usermodule.controller;

import com.ap.greenpole.usermodule.model.Unit;
import com.ap.greenpole.usermodule.repository.UnitRepository;

import org.springframework.beans.factory.annotation.Autowired;

class LevelControllerTest extends ControllerJobsTest {
    @Autowired
    UnitRepository unitRepository;

    String path() {
        return "/level";
    }

    String parentField() {
        return "unitId";
    }

    long newParent() {
        Unit unit = new Unit();
        unit.setName("Parent");
        unit.setDepartmentId(1L);
        return unitRepository.save(unit).getId();
    }
}
