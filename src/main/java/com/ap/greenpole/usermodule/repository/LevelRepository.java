/*
 * Spring Data repository for levels, offering the inherited CRUD and paging methods plus two
 * native SQL lookups on user_levels: by name alone, and by unit id together with name.
 */
package com.ap.greenpole.usermodule.repository;

import com.ap.greenpole.usermodule.model.Level;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Repository
public interface LevelRepository extends JpaRepository<Level, Long>, PagingAndSortingRepository<Level, Long> {
    @Query(value = "SELECT * FROM user_levels WHERE name = ?1", nativeQuery = true)
    Optional<Level> findByName(String name);

    /**
     * This backs the per-unit duplicate-name check. Because the result is an Optional, the query
     * expects at most one matching row.
     */
    @Query(value = "SELECT * FROM user_levels WHERE unit_id = ?1 AND name = ?2", nativeQuery = true)
    Optional<Level> findByUnitIdAndName(long unitId, String name);
}
