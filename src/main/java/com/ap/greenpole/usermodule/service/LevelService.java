/*
 * Level service that adds one lookup, by unit id and name together, so a name is found only within
 * the given unit.
 */
package com.ap.greenpole.usermodule.service;

import com.ap.greenpole.usermodule.model.Level;
import com.ap.greenpole.usermodule.repository.LevelRepository;

import java.util.Optional;

import org.springframework.stereotype.Service;

@Service
public class LevelService extends EntityService<Level, LevelRepository> {
    public Optional<Level> getByUnitIdAndName(long unitId, String name) {
        return repository.findByUnitIdAndName(unitId, name);
    }
}
