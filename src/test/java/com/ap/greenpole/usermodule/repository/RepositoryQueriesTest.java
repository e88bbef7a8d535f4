/*
 * Checks the custom repository queries directly on the JPA layer: the request-approval filter with
 * paging, and the lookups of units and levels by name. @DataJpaTest rolls each test back, so the
 * exact counts below see only that test's rows.
 */
package com.ap.greenpole.usermodule.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ap.greenpole.usermodule.model.Level;
import com.ap.greenpole.usermodule.model.RequestApproval;
import com.ap.greenpole.usermodule.model.Unit;

import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.orm.jpa.DataJpaTest;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

@DataJpaTest
class RepositoryQueriesTest {
    @Autowired
    RequestApprovalRepository requestApprovalRepository;
    @Autowired
    LevelRepository levelRepository;
    @Autowired
    UnitRepository unitRepository;

    RequestApproval approval(String type, String status) {
        RequestApproval approval = new RequestApproval();
        approval.setType(type);
        approval.setStatus(status);
        return requestApprovalRepository.save(approval);
    }

    /**
     * Joins the statuses in page order, such as "ACTIVE,INACTIVE", so one assertion checks both
     * which rows came back and their order.
     */
    String statuses(Page<RequestApproval> page) {
        return page.getContent().stream().map(RequestApproval::getStatus).collect(Collectors.joining(","));
    }

    @Test
    void requestApprovalsAreFilteredBySubstringAndPagedByTheSameFilter() {
        approval("LEAVE", "ACTIVE");
        approval("LEAVE", "INACTIVE");
        approval("LOAN", "CLOSED");
        // A row with both fields null, which the empty filters below must still count.
        approval(null, null);
        // Sorting by id makes the page order match the order in which the rows were saved.
        PageRequest all = PageRequest.of(0, 10, Sort.by("id"));

        assertEquals(4, requestApprovalRepository.findAll("", "", all).getTotalElements());
        // "ACT" matches anywhere inside the text, so INACTIVE is found along with ACTIVE while
        // CLOSED is not.
        assertEquals("ACTIVE,INACTIVE", statuses(requestApprovalRepository.findAll("", "ACT", all)));

        Page<RequestApproval> firstOfTwo = requestApprovalRepository.findAll("LEAVE", "", PageRequest.of(0, 1));
        assertEquals(1, firstOfTwo.getContent().size());
        // A total of 2 with one row shown means the count uses the same type filter, leaving out
        // LOAN and the null row.
        assertEquals(2, firstOfTwo.getTotalElements());
    }

    @Test
    void levelsAndUnitsAreFoundByName() {
        Unit unit = new Unit();
        unit.setName("Treasury");
        unit.setDepartmentId(1L);
        unit = unitRepository.save(unit);
        Level level = new Level();
        level.setName("Officer");
        level.setUnitId(unit.getId());
        level = levelRepository.save(level);

        assertEquals(unit.getId(), unitRepository.findByName("Treasury").get().getId());
        assertEquals(level.getId(), levelRepository.findByName("Officer").get().getId());
        // A name that belongs only to a level is not found among units.
        assertFalse(unitRepository.findByName("Officer").isPresent());
    }
}
