/*
 * Issues and reads HMAC-signed JWTs whose subject is the username and which stay valid for 30
 * minutes after issue. Signing and parsing both derive the key from the Base64-decoded jwt.secret
 * property, so a token verifies only under the secret it was signed with.
 */
package com.example.quanlynhansu.Service.JwtService;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;
import io.jsonwebtoken.security.Keys;

import java.util.Date;

import javax.crypto.SecretKey;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class JwtsService {
    // Token có hiệu lực 30 phút
    private static final long THOI_HAN_TOKEN = 30 * 60 * 1000;

    /**
     * Must be Base64 text; Keys.hmacShaKeyFor rejects keys shorter than 256 bits, so a short
     * secret fails on the first token call.
     */
    @Value("${jwt.secret}")
    private String secret;

    public String generateToken(String username) {
        // Expiry is now plus 1,800,000 ms, so a token issued at 10:00 expires at 10:30.
        Date now = new Date();
        return Jwts.builder()
                .subject(username)
                .issuedAt(now)
                .expiration(new Date(now.getTime() + THOI_HAN_TOKEN))
                .signWith(getSignKey())
                .compact();
    }

    /**
     * Checks the signature and the expiry; an invalid token throws a JwtException.
     */
    public String extractUsername(String token) {
        return Jwts.parser()
                .verifyWith(getSignKey())
                .build()
                .parseSignedClaims(token)
                .getPayload()
                .getSubject();
    }

    private SecretKey getSignKey() {
        return Keys.hmacShaKeyFor(Decoders.BASE64.decode(secret));
    }
}
