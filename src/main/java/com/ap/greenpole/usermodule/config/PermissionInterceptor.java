/*
 * Decides before the handler runs, from the request alone, whether a call may go ahead. It reads
 * the handler method's annotation and compares its value with the names in the "permissions"
 * header. On a miss it writes the refusal itself, a GenericResponse with code "01" and message
 * "Missing permission X", and stops the chain.
 */
package com.ap.greenpole.usermodule.config;

import com.ap.greenpole.usermodule.annotation.PreAuthorizePermission;
import com.ap.greenpole.usermodule.model.GenericResponse;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Lets a handler method marked with @PreAuthorizePermission run only for a caller holding the
 * permission it names, and otherwise answers 403. Signing in is not this module's job: the request
 * header "permissions", a comma-separated list of the signed-in caller's permission names, stands in
 * for the sign-in service in front of the module.
 */
@Component
public class PermissionInterceptor implements HandlerInterceptor {
    @Autowired
    ObjectMapper objectMapper;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws IOException {
        // Handlers that are not controller methods, such as static resources, carry no annotation
        // and always pass.
        if (!(handler instanceof HandlerMethod))
            return true;
        PreAuthorizePermission permission = ((HandlerMethod) handler).getMethodAnnotation(PreAuthorizePermission.class);
        String held = request.getHeader("permissions");
        // Unannotated methods pass whatever the header holds. Names are split on commas with the
        // whitespace around them dropped, then compared with equals, so "A , B" grants A and B but
        // not a.
        if (permission == null || (held != null && Arrays.asList(held.split("\\s*,\\s*")).contains(permission.value())))
            return true;

        response.setStatus(HttpStatus.FORBIDDEN.value());
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        objectMapper.writeValue(response.getOutputStream(),
                new GenericResponse<>("01", "Missing permission " + permission.value(), ""));
        // False tells Spring MVC that the response is already written and the handler must be
        // skipped.
        return false;
    }
}
