/*
 * Mutable holder for a note string, a pitch, a nearest pitch and a volume, with getters, setters
 * and a readable toString. Equality and hashing depend on the note alone, so two beans with the
 * same note but different pitch or volume are equal. In a HashSet, for example, only the first of
 * them is kept.
 */
package xyz.zenrino.module_main.bean;

public class SoundTuneBean {
    float nearestPitch;
    String note;
    float pitch;
    int volume;

    @Override
    public String toString() {
        return "SoundTuneBean{note='" + this.note + "', pitch=" + this.pitch + ", nearestPitch=" + this.nearestPitch + ", volume=" + this.volume + "}";
    }

    /**
     * The argument order is note, pitch, nearestPitch, volume, which differs from the order the
     * fields are declared in.
     */
    public SoundTuneBean(String note, float pitch, float nearestPitch, int volume) {
        this.note = note;
        this.pitch = pitch;
        this.nearestPitch = nearestPitch;
        this.volume = volume;
    }

    public SoundTuneBean() {
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public float getPitch() {
        return this.pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getNearestPitch() {
        return this.nearestPitch;
    }

    public int getVolume() {
        return this.volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setNearestPitch(float nearestPitch) {
        this.nearestPitch = nearestPitch;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The same bean is equal without looking at fields, also when it has no note.
        if (obj == this) {
            return true;
        }
        // A bean with no note equals no other bean.
        if (this.note == null) {
            return false;
        }
        // Because the check uses instanceof, a subclass instance with the same note also compares
        // equal.
        if (!(obj instanceof SoundTuneBean)) {
            return false;
        }
        SoundTuneBean soundTuneBean = (SoundTuneBean) obj;
        return this.note.equals(soundTuneBean.note);
    }

    @Override
    public int hashCode() {
        // Only note decides equality, so only note decides the hash.
        return this.note == null ? 0 : this.note.hashCode();
    }
}
