/*
 * Each subclass binds an entity type and its repository, and Spring injects the matching
 * repository by its generic type. The methods pass straight through to that repository.
 */
package com.ap.greenpole.usermodule.service;

import io.github.thecarisma.FatalObjCopierException;
import io.github.thecarisma.ObjCopier;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * What the unit and level services share: paging, lookup, saving, updating and deleting one kind of
 * entity through its repository.
 */
public abstract class EntityService<T, R extends JpaRepository<T, Long>> {
    @Autowired
    R repository;

    public Page<T> getAll(Pageable pageable) {
        return repository.findAll(pageable);
    }

    public Optional<T> getById(long id) {
        return repository.findById(id);
    }

    public T save(T entity) {
        return repository.save(entity);
    }

    /**
     * Copies the non-null fields of the request body onto the stored entity and saves it.
     */
    public T update(T stored, T changes) throws FatalObjCopierException {
        // The copy must come before the save. Fields that are absent or null in the body leave the
        // stored value, so a PATCH holding only a name keeps the parent id, and no field can be
        // cleared to null this way.
        ObjCopier.copyFields(stored, changes);
        return repository.save(stored);
    }

    public void delete(long id) {
        repository.deleteById(id);
    }
}
