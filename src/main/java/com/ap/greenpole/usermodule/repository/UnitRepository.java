/*
 * Spring Data repository for units, with the inherited CRUD and paging methods plus native SQL
 * lookups on user_units: by name, and by department id together with name.
 */
package com.ap.greenpole.usermodule.repository;

import com.ap.greenpole.usermodule.model.Unit;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Repository
public interface UnitRepository extends JpaRepository<Unit, Long>, PagingAndSortingRepository<Unit, Long> {
    @Query(value = "SELECT * FROM user_units WHERE name = ?1", nativeQuery = true)
    Optional<Unit> findByName(String name);

    /**
     * This backs the per-department duplicate-name check. The Optional result expects no more than
     * one row for a given department and name.
     */
    @Query(value = "SELECT * FROM user_units WHERE department_id = ?1 AND name = ?2", nativeQuery = true)
    Optional<Unit> findByDepartmentIdAndName(long departmentId, String name);
}
