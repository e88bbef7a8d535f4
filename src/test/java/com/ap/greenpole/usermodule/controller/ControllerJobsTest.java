/*
 * Defines once what both the unit and the level endpoints must do when creating, paging, reading,
 * updating and deleting, and which refusal each bad request gets. Requests go through MockMvc into
 * the full context, and rows are committed to a database that all tests share. For that reason
 * every test makes its own parent and uses 999999 as an id assumed to be absent. Subclasses supply
 * only the path, the parent field and the parent factory.
 */
package com.ap.greenpole.usermodule.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The five jobs of one controller, run through the started Spring context on H2. Subclasses name
 * the path, the parent field of the body, and how a parent row comes to be.
 */
@SpringBootTest
@AutoConfigureMockMvc
@AutoConfigureTestDatabase
abstract class ControllerJobsTest {
    /**
     * Sent on every perform() call so guarded endpoints let the request through; the refusal test
     * below shows that POST asks for PERMISSION_CREATE_DEPARTMENT.
     */
    static final String ALL_PERMISSIONS =
            "PERMISSION_VIEW_DEPARTMENT,PERMISSION_CREATE_DEPARTMENT,PERMISSION_MODIFY_DEPARTMENT";

    @Autowired
    MockMvc mockMvc;

    abstract String path();

    abstract String parentField();

    abstract long newParent();

    /**
     * Builds the JSON by hand: name Alpha, field unitId and parent 7 give
     * {"name":"Alpha","unitId":7}.
     */
    MockHttpServletRequestBuilder body(MockHttpServletRequestBuilder request, String name, long parent) {
        return request.contentType(MediaType.APPLICATION_JSON)
                .content("{\"name\":\"" + name + "\",\"" + parentField() + "\":" + parent + "}");
    }

    ResultActions perform(MockHttpServletRequestBuilder request, String name, long parent) throws Exception {
        return perform(body(request, name, parent));
    }

    /**
     * Tests that must run without permissions call mockMvc directly instead of this.
     */
    ResultActions perform(MockHttpServletRequestBuilder request) throws Exception {
        return mockMvc.perform(request.header("permissions", ALL_PERMISSIONS));
    }

    long create(String name, long parent) throws Exception {
        String body = perform(post(path()), name, parent).andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value("00")).andReturn().getResponse().getContentAsString();
        // JsonPath gives an Integer or a Long depending on the value's size, so the id is read as
        // a Number.
        return ((Number) JsonPath.read(body, "$.data.id")).longValue();
    }

    @Test
    void createRefusesUnknownParentSameNameInParentAndEmptyName() throws Exception {
        long parent = newParent();
        long id = create("Alpha", parent);
        perform(get(path() + "/" + id)).andExpect(jsonPath("$.data." + parentField()).value(parent));
        // The same name under the same parent is refused with 409.
        perform(post(path()), "Alpha", parent).andExpect(status().isConflict()).andExpect(jsonPath("$.code").value("01"));
        // The same name under a different parent is accepted, so names are unique only per parent.
        create("Alpha", newParent());
        // A parent id that does not exist gets 409, not 404.
        perform(post(path()), "Beta", 999999).andExpect(status().isConflict()).andExpect(jsonPath("$.code").value("01"));
        // The blank name is caught by @Valid and answered through ValidationAdvice.
        perform(post(path()), "", parent).andExpect(status().isBadRequest()).andExpect(jsonPath("$.code").value("01"))
                .andExpect(jsonPath("$.message").value("name must not be blank"));
    }

    @Test
    void listIsPaged() throws Exception {
        long parent = newParent();
        create("First", parent);
        create("Second", parent);
        // Rows from other tests share the table and the list is not filtered by parent, so only a
        // lower bound can be asserted: with size 1 and at least two rows there are at least two
        // pages.
        perform(get(path() + "/list?page=0&size=1")).andExpect(status().isOk()).andExpect(jsonPath("$.code").value("00"))
                .andExpect(jsonPath("$.data.content.length()").value(1))
                .andExpect(jsonPath("$.data.totalPages").value(org.hamcrest.Matchers.greaterThanOrEqualTo(2)));
    }

    @Test
    void getByIdNeedsNoPermissionAndAnswersUnknownIdWith404() throws Exception {
        long id = create("Open", newParent());
        // No permission header here: reading by id is not guarded.
        mockMvc.perform(get(path() + "/" + id)).andExpect(status().isOk()).andExpect(jsonPath("$.data.name").value("Open"));
        mockMvc.perform(get(path() + "/999999")).andExpect(status().isNotFound()).andExpect(jsonPath("$.code").value("01"));
    }

    @Test
    void guardedCallWithoutThePermissionIsRefusedAndChangesNothing() throws Exception {
        long parent = newParent();
        // A request with no header at all is refused before the controller runs.
        mockMvc.perform(body(post(path()), "Guarded", parent)).andExpect(status().isForbidden())
                .andExpect(jsonPath("$.code").value("01"));
        mockMvc.perform(body(post(path()), "Guarded", parent)
                        .header("permissions", "PERMISSION_VIEW_DEPARTMENT,PERMISSION_MODIFY_DEPARTMENT"))
                .andExpect(status().isForbidden()).andExpect(jsonPath("$.message").value(
                        "Missing permission PERMISSION_CREATE_DEPARTMENT"));
        // Had either refused call stored a row, this create would get 409, so its success shows
        // that nothing was saved.
        create("Guarded", parent);
    }

    @Test
    void updateChecksExistenceThenNameThenCopiesBody() throws Exception {
        long parent = newParent();
        long id = create("Old", parent);
        create("Taken", parent);
        // The id check comes before the name check: "Taken" would conflict, yet the unknown id
        // gets 404.
        perform(patch(path() + "/999999"), "Taken", parent).andExpect(status().isNotFound())
                .andExpect(jsonPath("$.code").value("01"));
        // Sending the row's own name again is allowed; only another row with that name conflicts.
        perform(patch(path() + "/" + id), "Old", parent).andExpect(status().isOk());
        perform(patch(path() + "/" + id), "Taken", parent).andExpect(status().isConflict())
                .andExpect(jsonPath("$.code").value("01"));
        perform(patch(path() + "/" + id), "New", parent).andExpect(status().isOk())
                .andExpect(jsonPath("$.data.id").value(id));
        perform(get(path() + "/" + id)).andExpect(jsonPath("$.data.name").value("New"));
    }

    @Test
    void deleteEchoesTheRemovedEntity() throws Exception {
        long id = create("Gone", newParent());
        perform(delete(path() + "/999999")).andExpect(status().isNotFound()).andExpect(jsonPath("$.code").value("01"));
        // Delete answers with the removed row's body, and the GET after it shows the row is gone.
        perform(delete(path() + "/" + id)).andExpect(status().isOk()).andExpect(jsonPath("$.data.name").value("Gone"));
        perform(get(path() + "/" + id)).andExpect(status().isNotFound());
    }
}
