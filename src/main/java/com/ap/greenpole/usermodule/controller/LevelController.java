/*
 * Serves REST endpoints under /level to list, fetch, create, update and delete levels, each of
 * which belongs to a unit. Handlers look records up through LevelService before writing, and
 * create also asks UnitService whether the parent unit exists. Every reply wraps its payload in
 * GenericResponse, with code "00" on success or "01" and a message on each failure path. A level
 * name must be unique within its unit, and both create and update check this.
 */
package com.ap.greenpole.usermodule.controller;

import com.ap.greenpole.usermodule.annotation.PreAuthorizePermission;
import com.ap.greenpole.usermodule.model.GenericResponse;
import com.ap.greenpole.usermodule.model.Level;
import com.ap.greenpole.usermodule.service.LevelService;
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
@RequestMapping("/level")
public class LevelController {
    @Autowired
    LevelService levelService;
    /**
     * Only create uses this, to confirm that the unit named in the request body exists.
     */
    @Autowired
    UnitService unitService;

    @PreAuthorizePermission("PERMISSION_VIEW_DEPARTMENT")
    @RequestMapping(value = "/list", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> getAll(Pageable pageable) {
        // Spring builds the Pageable from the request's page, size and sort parameters, and the
        // whole Page, totals included, goes back as the payload.
        Page<Level> levels = levelService.getAll(pageable);
        return new ResponseEntity<>(new GenericResponse<>("00", "", levels), HttpStatus.OK);
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> getById(@PathVariable("id") long levelId) {
        Optional<Level> roleResult = levelService.getById(levelId);
        // An unknown id gives 404 with an empty string as the payload, not null.
        if (!roleResult.isPresent())
            return new ResponseEntity<>(new GenericResponse<>("01", "No level with the specified id found", ""), HttpStatus.NOT_FOUND);

        return new ResponseEntity<>(new GenericResponse<>("00", "", roleResult.get()), HttpStatus.OK);
    }

    @PreAuthorizePermission("PERMISSION_CREATE_DEPARTMENT")
    @RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> create(@Valid @RequestBody Level level) {
        // The unit check runs first, so a body with both an unknown unit and a duplicate name
        // reports the unit. An unknown unit is answered with 409, not 404.
        if (!unitService.getById(level.getUnitId()).isPresent())
            return new ResponseEntity<>(new GenericResponse<>("01", "No unit with the id '" + level.getUnitId() + "' found", ""), HttpStatus.CONFLICT);

        // The name check is scoped to the unit, so the same name under another unit id passes and
        // is saved.
        if (levelService.getByUnitIdAndName(level.getUnitId(), level.getName()).isPresent())
            return new ResponseEntity<>(new GenericResponse<>("01", "A level with same name already exist", ""), HttpStatus.CONFLICT);

        return new ResponseEntity<>(new GenericResponse<>("00", "Successfully added the new level",
                levelService.save(level)), HttpStatus.OK);
    }

    @PreAuthorizePermission("PERMISSION_MODIFY_DEPARTMENT")
    @RequestMapping(value = "/{id}", method = RequestMethod.PATCH, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> update(@PathVariable("id") long levelId, @Valid @RequestBody Level level)
            throws FatalObjCopierException {
        Optional<Level> roleResult = levelService.getById(levelId);
        if (!roleResult.isPresent())
            return new ResponseEntity<>(new GenericResponse<>("01", "The level does not exist", ""), HttpStatus.NOT_FOUND);

        // The filter drops a match that is the level being edited, so resending its current name
        // is allowed. Example: level 7 is "Senior" in unit 3. PATCH /level/7 with unit 3 and
        // "Senior" finds level 7, the filter removes it, and the update goes ahead. The same body
        // sent to /level/9 gets 409.
        if (levelService.getByUnitIdAndName(level.getUnitId(), level.getName()).filter(l -> l.getId() != levelId).isPresent())
            return new ResponseEntity<>(new GenericResponse<>("01", "A level with same name already exist", ""), HttpStatus.CONFLICT);

        // The stored level and the request body go to the service, and its return value is what
        // the response carries. A FatalObjCopierException from it is not caught here and leaves
        // the handler.
        level = levelService.update(roleResult.get(), level);

        return new ResponseEntity<>(new GenericResponse<>("00", "Successfully updated the level", level), HttpStatus.OK);
    }

    @PreAuthorizePermission("PERMISSION_MODIFY_DEPARTMENT")
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> delete(@PathVariable("id") long levelId) {
        // Looking up first turns an unknown id into a 404. It also keeps the entity, so the
        // deleted level can be echoed back in the response body.
        Optional<Level> roleResult = levelService.getById(levelId);
        if (!roleResult.isPresent())
            return new ResponseEntity<>(new GenericResponse<>("01", "No level with the specified id found", ""), HttpStatus.NOT_FOUND);

        levelService.delete(levelId);

        return new ResponseEntity<>(new GenericResponse<>("00", "Successfully deleted the level", roleResult.get()), HttpStatus.OK);
    }
}
