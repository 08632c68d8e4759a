package fr.welvalia.androidresources;

public final class R {
}
