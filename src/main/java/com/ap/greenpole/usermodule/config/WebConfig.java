/*
 * Registers PermissionInterceptor with Spring MVC so that it runs ahead of the handlers.
 */
package com.ap.greenpole.usermodule.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebConfig implements WebMvcConfigurer {
    @Autowired
    PermissionInterceptor permissionInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // No path patterns are given, so every request passes through it; the injected bean is
        // used so its autowired ObjectMapper is set.
        registry.addInterceptor(permissionInterceptor);
    }
}
