/*
 * Serves REST endpoints under /unit to list, fetch, create, update and delete units, each tied to
 * a department. Handlers look units up through UnitService, and create also asks DepartmentService
 * whether the parent department exists. Every reply is a GenericResponse, with "00" on success and
 * "01" plus a message on each failure. A unit name must be unique within its department, and both
 * create and update check this.
 */
package com.ap.greenpole.usermodule.controller;

import com.ap.greenpole.usermodule.annotation.PreAuthorizePermission;
import com.ap.greenpole.usermodule.model.GenericResponse;
import com.ap.greenpole.usermodule.model.Unit;
import com.ap.greenpole.usermodule.service.DepartmentService;
import com.ap.greenpole.usermodule.service.UnitService;

import io.github.thecarisma.FatalObjCopierException;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/unit")
public class UnitController {
    @Autowired
    UnitService unitService;
    /**
     * Only create uses this, to confirm that the department id in the body refers to an existing
     * department.
     */
    @Autowired
    DepartmentService departmentService;

    @PreAuthorizePermission("PERMISSION_VIEW_DEPARTMENT")
    @RequestMapping(value = "/list", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> getAll(Pageable pageable) {
        // The Pageable comes from the request's page, size and sort parameters, and the returned
        // Page carries the content and the totals.
        Page<Unit> units = unitService.getAll(pageable);
        return new ResponseEntity<>(new GenericResponse<>("00", "", units), HttpStatus.OK);
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> getById(@PathVariable("id") long unitId) {
        Optional<Unit> roleResult = unitService.getById(unitId);
        // A missing unit yields 404 with an empty-string payload.
        if (!roleResult.isPresent())
            return new ResponseEntity<>(new GenericResponse<>("01", "No unit with the specified id found", ""), HttpStatus.NOT_FOUND);

        return new ResponseEntity<>(new GenericResponse<>("00", "", roleResult.get()), HttpStatus.OK);
    }

    @PreAuthorizePermission("PERMISSION_CREATE_DEPARTMENT")
    @RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> create(@Valid @RequestBody Unit unit) {
        // The department is checked before the name, and a missing department gets 409 rather than
        // 404.
        if (!departmentService.getById(unit.getDepartmentId()).isPresent())
            return new ResponseEntity<>(new GenericResponse<>("01", "No department with the id '" + unit.getDepartmentId() + "' found", ""), HttpStatus.CONFLICT);

        // Uniqueness is per department: the same name under another department id does not
        // conflict.
        if (unitService.getByDepartmentIdAndName(unit.getDepartmentId(), unit.getName()).isPresent())
            return new ResponseEntity<>(new GenericResponse<>("01", "A unit with same name already exist", ""), HttpStatus.CONFLICT);

        return new ResponseEntity<>(new GenericResponse<>("00", "Successfully added the new unit",
                unitService.save(unit)), HttpStatus.OK);
    }

    @PreAuthorizePermission("PERMISSION_MODIFY_DEPARTMENT")
    @RequestMapping(value = "/{id}", method = RequestMethod.PATCH, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> update(@PathVariable("id") long unitId, @Valid @RequestBody Unit unit)
            throws FatalObjCopierException {
        Optional<Unit> roleResult = unitService.getById(unitId);
        if (!roleResult.isPresent())
            return new ResponseEntity<>(new GenericResponse<>("01", "The unit does not exist", ""), HttpStatus.NOT_FOUND);

        // The filter excludes the unit being updated, so keeping its own name is not a conflict.
        // Example: unit 4 is "Audit" in department 2. PATCH /unit/4 with department 2 and "Audit"
        // matches unit 4 itself and proceeds. If unit 5 held that name, the result is 409.
        if (unitService.getByDepartmentIdAndName(unit.getDepartmentId(), unit.getName()).filter(u -> u.getId() != unitId).isPresent())
            return new ResponseEntity<>(new GenericResponse<>("01", "A unit with same name already exist", ""), HttpStatus.CONFLICT);

        // The service receives the stored unit and the request body, and its return value becomes
        // the payload. FatalObjCopierException propagates out of the handler.
        unit = unitService.update(roleResult.get(), unit);

        return new ResponseEntity<>(new GenericResponse<>("00", "Successfully updated the unit", unit), HttpStatus.OK);
    }

    @PreAuthorizePermission("PERMISSION_MODIFY_DEPARTMENT")
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> delete(@PathVariable("id") long unitId) {
        // Fetching before deleting gives a 404 for unknown ids and keeps the entity, so it can be
        // returned once removed.
        Optional<Unit> roleResult = unitService.getById(unitId);
        if (!roleResult.isPresent())
            return new ResponseEntity<>(new GenericResponse<>("01", "No unit with the specified id found", ""), HttpStatus.NOT_FOUND);

        unitService.delete(unitId);

        return new ResponseEntity<>(new GenericResponse<>("00", "Successfully deleted the unit", roleResult.get()), HttpStatus.OK);
    }
}
